[
{"type": "Label", "name": "titlelbl", "left": 5, "top": 5, "width": 200, "height": 40, "text": "My Live Well", "textColor": "#FFFFFFFF", "textSize": 22},
{"type": "Button", "name": "filterbtn", "left": 215, "top": 5, "width": 100, "height": 45, "text": "Filter"}
]
