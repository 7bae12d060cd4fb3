[
{"type": "Button", "name": "pagebtn", "left": 0, "top": 0, "width": 210, "height": 50, "text": "Pages"},
{"type": "Button", "name": "closebtn", "event": "close", "left": 215, "top": 0, "width": 105, "height": 50, "text": "Close"}
]
