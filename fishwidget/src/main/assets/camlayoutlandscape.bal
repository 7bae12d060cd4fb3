[
{"type": "Panel", "name": "picpanel", "left": 10, "top": 10, "width": 200, "height": 250, "color": "#FF000000"},
{"type": "ImageView", "name": "takepicturebtn", "left": 215, "top": 10, "width": 100, "height": 70, "color": "#FFE53935"},
{"type": "Label", "name": "takepiclbl", "left": 215, "top": 30, "width": 100, "height": 30, "text": "Shoot", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Button", "name": "flashbtn", "left": 215, "top": 100, "width": 100, "height": 60, "text": "Flash Off"},
{"type": "Button", "name": "piccanelbtn", "left": 215, "top": 180, "width": 100, "height": 60, "text": "Cancel"}
]
